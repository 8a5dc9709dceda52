package folderinjection;

/** The fragment component's injector for PageFolder, as Hilt generates it; PageFolder has no injected fields. */
public interface Hilt_PageFolder_GeneratedInjector {
}
