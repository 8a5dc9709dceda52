package albumsinjection;

/** The fragment component's injector for PageAlbums, as Hilt generates it; PageAlbums has no injected fields. */
public interface Hilt_PageAlbums_GeneratedInjector {
}
