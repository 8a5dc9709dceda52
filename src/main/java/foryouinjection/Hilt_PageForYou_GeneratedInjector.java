package foryouinjection;

/** The fragment component's injector for PageForYou, as Hilt generates it; PageForYou has no injected fields. */
public interface Hilt_PageForYou_GeneratedInjector {
}
