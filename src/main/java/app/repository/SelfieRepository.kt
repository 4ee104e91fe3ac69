/*
 * Holds the SelfieService that the send extension uses to upload selfies.
 */
package app.repository

import eventapi.SelfieService

class SelfieRepository(
    val selfieService: SelfieService,
)
