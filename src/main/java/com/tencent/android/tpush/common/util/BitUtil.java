package com.tencent.android.tpush.common.util;

public final class BitUtil {
	/**
	 * 判断某个位掩码 flag 是否已经被设置
	 * 
	 * @param flags
	 *            用来存储位掩码的整数
	 * @param flag
	 *            待测试的标志位
	 * @return true - 已设置过位掩码，false - 没有设置
	 */
	public static final boolean isFlagSet(int flags, int flag) {
		// True only if all bits of flag are set. Flag 0 always returns true.
		return flag == (flags & flag);
	}
}
