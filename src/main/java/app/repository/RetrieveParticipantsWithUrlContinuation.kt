package app.repository

suspend fun ParticipantsRepository.retrieveParticipantsWithUrl(url: String) =
    participantService.retrieveWithUrl(url).apply {
        saveParticipants(items = items)
    }
