package com.zenderia.chatoholic;

public final class BuildConfig {
}
