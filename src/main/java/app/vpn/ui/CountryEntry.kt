package app.vpn.ui

/** A country row of the server list: selection code, name, flag, server count text, relay or not. */
data class CountryEntry(
    val code: String,
    val name: String,
    val flag: String,
    val serverCount: String,
    val isRelay: Boolean,
)

/** Countries with more servers first, then by code. */
class CountrySort : Comparator<Map.Entry<String, Int>> {
    override fun compare(a: Map.Entry<String, Int>, b: Map.Entry<String, Int>): Int =
        compareValuesBy(a, b, { -it.value }, { it.key })
}

/** Backend groups by country, then by server number. */
class BackendSort : Comparator<String> {
    override fun compare(a: String, b: String): Int =
        compareValuesBy(a, b, { it.filter(Char::isLetter) }, { it.filter(Char::isDigit).toIntOrNull() ?: 0 }, { it })
}
