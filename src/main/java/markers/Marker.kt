package markers

/**
 * A sentinel value that stands for itself: compared by identity, printed as its symbol.
 */
class Marker(@JvmField val id: Int, @JvmField val symbol: String) {
    override fun toString(): String = symbol
}
