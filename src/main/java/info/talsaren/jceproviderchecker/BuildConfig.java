package info.talsaren.jceproviderchecker;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
