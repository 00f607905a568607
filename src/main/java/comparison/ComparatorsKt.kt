/*
 * Builds comparators from ordered selector lists: each pair of selected values goes through
 * compareNullable, and the first nonzero result decides. naturalOrder hands out the shared
 * NaturalOrderComparator object, cast to the requested type.
 */
package comparison

/**
 * 按选择器依次比较两个值
 */
public fun <T> compareWith(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int = compareBySelectors(a, b, selectors)

/**
 * 根据选择器创建比较器，选择器不能为空
 */
public fun <T> comparatorBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
  // An empty selector list throws IllegalArgumentException.
  require(selectors.isNotEmpty())
  return Comparator<T> { a: T, b: T -> compareWith(a, b, selectors) }
}

/**
 * 比较可空值，null 小于非 null
 */
public fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
  return when {
    // The identity check makes two nulls equal, returning 0.
    a === b -> 0
    a == null -> -1
    b == null -> 1
    else -> {
      @Suppress("UNCHECKED_CAST")
      val c = a as Comparable<Any>
      c.compareTo(b)
    }
  }
}

/**
 * 依次用选择器比较，返回第一个非零结果
 */
private fun <T> compareBySelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
  for (selector in selectors) {
    val c = compareNullable(selector(a), selector(b))
    if (c != 0) {
      return c
    }
  }
  return 0
}

/**
 * 自然顺序比较器
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as java.util.Comparator<T>
