/*
 * Singleton comparator that swaps its arguments; reversing it yields NaturalOrderComparator.
 */
package comparison

/**
 * 反序比较器
 */
internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

  override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
