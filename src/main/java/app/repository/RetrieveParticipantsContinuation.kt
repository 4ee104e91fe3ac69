package app.repository

suspend fun ParticipantRepository.retrieveParticipants(query: String, action: Long?) =
    participantService.searchParticipants(currentEventId = fleet.currentEventId, query, action).apply {
        saveParticipants(items = items)
    }
