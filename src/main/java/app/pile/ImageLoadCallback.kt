package app.pile

/** 图片文件的下载目标，沿用父类的默认实现 */
class ImageLoadCallback : c1.a_2()
