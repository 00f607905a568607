package random

import platform.RandomPlatform

/**
 * An abstract source of random numbers.
 * 一个抽象的随机源
 */
public abstract class RandomSource {
    /**
     * Generates and returns the next random number.
     * 生成并返回下一个随机数
     */
    public abstract fun nextInt(): Int

    /**
     * Generates and returns the next random number.
     * 生成并返回下一个随机数
     *
     * @param bitCount number of significant bits in the generated number
     */
    public abstract fun nextBits(bitCount: Int): Int

    /**
     * 默认的随机源，把调用委托给平台提供的实现。
     */
    public companion object Default : RandomSource() {
        /**
         * Resolved once, when the companion is first used. Every later call shares this instance.
         */
        private val implementation: RandomSource = RandomPlatform.current.defaultRandom()

        override fun nextInt(): Int {
            return implementation.nextInt()
        }

        /**
         * bitCount is passed through unchecked to the platform implementation.
         */
        override fun nextBits(bitCount: Int): Int {
            return implementation.nextBits(bitCount)
        }
    }
}
