package com.melderia.player

/** The user's AC-4 audio selection. */
sealed interface Ac4Selection {
    /** "You decide." Follow the player, the container and the routes. */
    data object Follow : Ac4Selection

    /** `null` = Off, an id = that audio track. */
    data class Pick(val id: Int?) : Ac4Selection
}
