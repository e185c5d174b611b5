// Stand-in for the collections library's immutable list and its builder.
package immutables

abstract class ImmutableSequence<E>(items: List<E>) : List<E> by items {
    class Builder<E> {
        private val items = ArrayList<E>()

        fun add(item: E) = apply { items.add(item) }

        fun build() = RegularSequence(items.toList())
    }
}

class RegularSequence<E>(items: List<E>) : ImmutableSequence<E>(items)
