package app.repository

import app.extensions.apiCall

/** Deletes one of the user's selfies of the current event. */
suspend fun SelfieRepository.deleteSelfie(selfieId: Long) = apiCall { SelfieDelete(this, selfieId)() }
