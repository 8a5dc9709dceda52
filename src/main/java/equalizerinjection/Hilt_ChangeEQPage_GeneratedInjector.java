package equalizerinjection;

/** The fragment component's injector for ChangeEQPage, as Hilt generates it; ChangeEQPage has no injected fields. */
public interface Hilt_ChangeEQPage_GeneratedInjector {
}
