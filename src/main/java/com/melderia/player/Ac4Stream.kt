package com.melderia.player

/** One AC-4 elementary stream, listed as a synthetic audio [Track] via [Ac4.withStreams]. */
data class Ac4Stream(val language: String?)
