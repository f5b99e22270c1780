package iec.livewallpaper.crescentdream.hd;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
