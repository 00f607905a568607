package app.pile

import cc.shinichi.library.glide.FileTarget

/** 图片文件的下载目标，沿用父类的默认实现 */
class ImageLoadCallback : FileTarget()
