/*
 * Replaces each ASCII digit with the character at the same index in fa.
 */
package text

fun toFarsiNumbers(s: String): String {
    val en = "0123456789"
    val fa = "۰۱۲۳۴۵۶۷۸۹"

    return s.map { ch ->
        val idx = en.indexOf(ch)
        // Characters that are not digits pass through unchanged.
        if (idx >= 0) fa[idx] else ch
    }.joinToString("")
}
