package artistsinjection;

/** The fragment component's injector for PageArtists, as Hilt generates it; PageArtists has no injected fields. */
public interface Hilt_PageArtists_GeneratedInjector {
}
