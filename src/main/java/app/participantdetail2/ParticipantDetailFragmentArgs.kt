package app.participantdetail2

/** The participant detail sheet's arguments under the name the sheet and its model use. */
typealias ParticipantDetailFragmentArgs = ParticipantDetailBottomSheetFragmentArgs
