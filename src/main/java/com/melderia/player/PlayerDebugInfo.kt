package com.melderia.player

/**
 * A diagnostic snapshot while debug mode is on: device/player facts as label/value pairs,
 * plus engine log lines taken from [logSource].
 */
data class PlayerDebugInfo(
    val facts: List<Pair<String, String>>,
    val log: List<String>,
    val logSource: String,
)
