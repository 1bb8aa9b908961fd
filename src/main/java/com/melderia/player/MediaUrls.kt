package com.melderia.player

/**
 * Shared decisions about media URLs.
 */
object MediaUrls {
    /**
     * The internal-protocol denylist, by scheme.
     */
    private val INTERNAL_PROTOCOLS = setOf(
        "fd", "fdclose", "pipe", "edl",
        "av", "avdevice", "lavf",
        "memory", "hex", "slice",
        "mf", "appending", "null",
    )

    /**
     * What a blocked target is replaced with.
     */
    const val REFUSED_TARGET = "yarmiplay-refused://"

    /** Query parameters that carry credentials. */
    private val SECRET_PARAMETER = Regex("""(?i)\b(api_key|apikey|x-plex-token|access_token)=[^&#\s"'<>]+""")

    fun isInternalProtocol(url: String): Boolean {
        val scheme = url.indexOf("://").takeIf { it > 0 }?.let { url.substring(0, it) } ?: return false
        return scheme.trim().lowercase() in INTERNAL_PROTOCOLS
    }

    /**
     * Replaces the values of credential parameters in [text] with `REDACTED`, keeping the
     * parameter name so the line stays readable.
     */
    fun redact(text: String): String {
        // With no '=' in the text, no credential parameter can match.
        if ('=' !in text) return text
        return SECRET_PARAMETER.replace(text) { "${it.groupValues[1]}=REDACTED" }
    }
}
