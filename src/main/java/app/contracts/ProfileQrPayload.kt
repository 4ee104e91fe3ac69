package app.contracts

import nu.veldezo.event_core.data.model.ProfileQr

/** The QR payload of a profile: its participant id and pin code. */
fun ProfileQr(participantId: Long, pincode: String?) = ProfileQr(id = participantId, pin = pincode)
