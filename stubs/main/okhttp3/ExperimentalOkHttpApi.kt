package okhttp3

/**
 * Stand-in for OkHttp 5's opt-in marker of the alpha releases; the served okhttp-jvm 5.1.0 has
 * none.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalOkHttpApi
