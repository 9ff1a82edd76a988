/*
 * Process-wide registry that maps numeric tokens to TokenInfo records. generateToken hands out
 * increasing tokens and stores each record under its token. The lookups search the same map by
 * token, local id or native id, and every method locks on the class.
 */
package com.dortatra.wcl.sdk.mms;

import java.util.HashMap;

public class TokenManager {
	private final static String TAG = "COMLib.TokenManager";
	public static final long NO_TOKEN = -1;
	private final static boolean LOCAL_LOGV = false;
	private static HashMap<Long, TokenInfo> TOKEN_POOL;
	public static long currentToken;
	
	static {
		staticInit();
	}

	public static synchronized long generateToken(TokenInfo info) {
		// Pre-incrementing from the default 0 makes the first token 1, not NO_TOKEN (-1).
		long l = ++currentToken;
		info.setToken(l);
		TOKEN_POOL.put(l, info);
		return l;
	}

	public static synchronized TokenInfo get(Long l) {
		return TOKEN_POOL.get(l);
	}

	public static synchronized TokenInfo getByLocalId(String localId) {
		if (localId != null) {
			// Linear scan; if several records match, the one returned depends on HashMap iteration
			// order.
			for (TokenInfo info : TOKEN_POOL.values()) {
				if (localId.equals(info.getMessageId())) {
					return info;
				}
			}
		}
		return null;
	}

	public static synchronized TokenInfo getByNativeId(String nativeId) {
		if (nativeId != null) {
			for (TokenInfo info : TOKEN_POOL.values()) {
				if (nativeId.equals(info.getNativeMessageId())) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * Stores under the given key without changing currentToken or the record's own token field.
	 */
	public static synchronized void put(Long l, TokenInfo info) {
		TOKEN_POOL.put(l, info);
	}

	public static synchronized void remove(Long l) {
		TOKEN_POOL.remove(l);
	}

	private static void staticInit() {
		TOKEN_POOL = new HashMap<Long, TokenInfo>();
	}
}
