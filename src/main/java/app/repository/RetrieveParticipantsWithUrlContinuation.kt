package app.repository

suspend fun ParticipantRepository.retrieveParticipantsWithUrl(url: String) =
    participantService.retrieveWithUrl(url).apply {
        saveParticipants(items = items)
    }
