package random

import java.util.Random

/**
 * The random generator that takes its instance of [Random] from [implStorage].
 * 生成器从[implStorage]获取[Random]的*实例*。
 */
public class DefaultRandom : RandomBase() {
    //implStorage保存用于生成随机数的Random实例
    private val implStorage = RandomStorage()
    /**
     * Read from implStorage on every access and never cached in this class.
     */
    override val random: Random
        get() = implStorage.get()
}
