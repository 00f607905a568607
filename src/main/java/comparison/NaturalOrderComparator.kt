/*
 * Singleton comparator that defers to the first value's compareTo; reversing it yields
 * ReverseOrderComparator.
 */
package comparison

/**
 * 自然顺序比较器
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

  public override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
