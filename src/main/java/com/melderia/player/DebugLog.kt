package com.melderia.player

import kotlin.collections.ArrayDeque

/**
 * A capacity-bounded rolling buffer holding the tail of the engine log.
 */
class DebugLog(private val capacity: Int = DEFAULT_CAPACITY) {
    private val lines = ArrayDeque<String>(capacity)

    fun add(line: String) {
        // Redact before storing, so nothing read back from the buffer carries a secret.
        val clean = MediaUrls.redact(line.trimEnd())
        // Lines that are blank after trimming are not stored and take no slot.
        if (clean.isEmpty()) return
        synchronized(lines) {
            if (lines.size == capacity) lines.removeFirst()
            lines.addLast(clean)
        }
    }

    /** The whole retained buffer, oldest first — what a saved report carries. */
    fun all(): List<String> = synchronized(lines) { lines.toList() }

    /** The newest [count] lines, oldest first. */
    fun tail(count: Int): List<String> = synchronized(lines) { lines.toList().takeLast(count) }

    fun clear() = synchronized(lines) { lines.clear() }

    companion object {
        /** The default number of retained log lines. */
        const val DEFAULT_CAPACITY = 4000

        /** The whole debug-mode session, structured: header, facts, then the retained log
         * buffer. */
        fun report(header: List<String>, facts: List<Pair<String, String>>, logSource: String, log: List<String>): String = buildString {
            header.forEach { appendLine(it) }
            appendLine()
            appendLine("== Player and device ==")
            facts.forEach { (label, value) -> appendLine("$label: $value") }
            appendLine()
            // The count is of the lines passed in, which may be a tail rather than the whole
            // buffer.
            appendLine("== Log ($logSource, ${log.size} lines) ==")
            log.forEach { appendLine(it) }
        }
    }
}
