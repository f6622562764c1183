// Stand-in for the Mono runtime (Xamarin.Android): the interface through which its GC bridge
// holds and drops Java references for a managed peer.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
