/*
 * Base for a buffered decoder. A subclass implements the three-argument decode and isInAlphabet
 * and writes decoded bytes into buffer at pos, while this class grows the buffer and copies
 * results out. The public decode(byte[]) first clears all state. It then calls the subclass once
 * with the whole input and once more with length -1, and finally copies the pos written bytes into
 * an array of exactly that size.
 */
package crypto;

import codec.StringCodec;

/**
 * 定义对Base64解码的操作
 */
public abstract class Base64Decoder {
    //下一次写入缓冲的位置
    protected int pos;
    //下一次读取缓冲的位置
    private int readPos;
    //用于存放解码后的数据
    protected byte[] buffer;
    //数据缓冲是否已经读取完
    protected boolean eof;

    protected int currentLinePos;


    protected Base64Decoder(int encodeSize, int chunkSize, int lineLength,
                            int chunkSeparatorLength) {
        if (lineLength > 0 && chunkSeparatorLength > 0) {
            int lineGroups = lineLength / chunkSize;
        }
    }

    /**
     * 从新分配缓冲区大小
     */
    private void resizeBuffer() {
        // The first allocation is getDefaultBufferSize(), 8192 bytes, and it resets both
        // positions. Each later call doubles the length and copies the old bytes, leaving pos and
        // readPos unchanged.
        if (buffer == null) {
            buffer = new byte[getDefaultBufferSize()];
            pos = 0;
            readPos = 0;
        } else {
            byte[] b = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, b, 0, buffer.length);
            buffer = b;
        }
    }

    /**
     * 重置缓冲区
     */
    private void reset() {
        buffer = null;
        pos = 0;
        readPos = 0;
        currentLinePos = 0;
        eof = false;
    }

    /**
     * 确保缓冲区的长度
     *
     * @param size 缓存区扩充的大小
     */
    protected void ensureBufferSize(int size) {
        // At most one resize happens per call. For example, with a length of 8192, pos at 8190 and
        // a size of 4, 8194 exceeds 8192, so the buffer grows to 16384.
        if ((buffer == null) || (buffer.length < pos + size)) {
            resizeBuffer();
        }
    }

    /**
     * 对一个字节序列进行解码。解码后的结果放入Buffer。
     *
     * @param data   需要Base64解码的数据体
     * @param offset 解码开始的索引号
     * @param length 对多长数据进行解码
     */
    abstract void decode(byte[] data, int offset, int length);

    /**
     * 判断指定的八位字节是否包含在Base64字母表中。
     *
     * @param octet 判断的八位字节
     * @return True：数据包含在Base64字母表中，否则为False
     */
    protected abstract boolean isInAlphabet(byte octet);

    /**
     * 返回缓冲区是否剩余可读取的字节数量，即流读取的方式
     *
     * @return 返回是否有可读的字节数量
     */
    int available() {
        return buffer != null ? pos - readPos : 0;
    }

    /**
     * 复制缓冲区中使用著的数据到指定的字节数组中。
     * 返回值：
     * >0:实际读取的数据，-1表示读取完毕
     *
     * @param c      复制的目标数组
     * @param offset 目标数组的起始索引
     * @param len    被复制的长度
     * @return 返回实际读取到的数据
     */
    int read(byte[] c, int offset, int len) {
        if (buffer != null) {
            //实际可以读出的数据长度
            int readLen = Math.min(available(), len);
            System.arraycopy(buffer, readPos, c, offset, readLen);
            readPos += readLen;
            // Once every written byte is consumed, the buffer is dropped. The next
            // ensureBufferSize then allocates afresh and restarts pos and readPos at 0.
            if (readPos >= pos) {
                buffer = null;
            }
            return readLen;
        } else {
            //如果eof为true，说明缓存中的数据已经读取完毕
            //否则说明该数据在读取后需要继续向缓冲区中添加数据
            return eof ? -1 : 0;
        }
    }

    public byte[] decode(String base64Data) {
        return decode(StringCodec.toBytes(base64Data));
    }

    /**
     * 返回默认缓冲区大小
     *
     * @return 默认缓冲区大小
     */
    protected int getDefaultBufferSize() {
        return 8192;
    }

    /**
     * 对字节数组进行解码，空数组或null原样返回
     */
    public byte[] decode(byte[] pArray) {
        // The reset comes first, so bytes or an eof flag left over from an earlier call on this
        // instance do not leak into this result.
        reset();
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        decode(pArray, 0, pArray.length);
        decode(pArray, 0, -1);
        // After the reset, readPos is 0, so reading pos bytes returns exactly what the subclass
        // wrote. If nothing was written, buffer stays null, pos is 0, and an empty array is
        // returned.
        byte[] result = new byte[pos];
        read(result, 0, result.length);
        return result;
    }

    /**
     * 返回对象是否包含一个有效的base64字符。
     *
     * @param arrayOctet 检查值
     * @return True：返回包含有效字符的字节数组
     * False：所指定的值不包含在Base64中
     */
    protected boolean containsAlphabetOrPad(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (byte element : arrayOctet) {
            // The method returns on the first '=' or alphabet byte, so one such byte anywhere in
            // the array is enough for true.
            if ('=' == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }
}
