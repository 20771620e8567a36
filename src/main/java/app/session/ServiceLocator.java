/*
 * Wires the object graph by hand: each factory is wrapped through ProviderUtils.wrap and given the
 * providers it depends on, and the finished graph is exposed as rootProvider. contextProvider sits
 * at the base and feeds most factories. Two DelegatingProvider instances break cycles: they are
 * handed to factories before the providers they stand for exist, and they are filled in once those
 * providers are built. rootProvider is a kind 0 SwitchingProvider, so each get builds an
 * OtpErrorListener from the context, core, service factory and service holder providers.
 */
package app.session;

import app.cynenex.DelegatingProvider;
import app.cynenex.Provider;
import app.cynenex.ProviderUtils;
import binding.BindingFactory;
import common.StreamUtils;
import database.sync.ServiceHolder;
import factory.ComponentFactory;
import factory.KindFactory;
import factory.PairFactory;
import factory.SwitchingFactory;
import factory.TripleFactory;
import graph.GraphFactory;
import util.ByteUtils;

public final class ServiceLocator {
    public final Provider rootProvider;

    public ServiceLocator(AppModule module) {
        // Manually set up the injection graph
        //
        ContextProvider contextProvider = new ContextProvider(module);
        // The trailing int is passed through to the factory, and the same class is built with
        // different numbers, such as SwitchingFactory with 2, 3 and 1.
        Provider switchingProvider = ProviderUtils.wrap(new SwitchingFactory(contextProvider, 2));
        Provider coreProvider = ProviderUtils.wrap(
                new PairFactory(contextProvider, switchingProvider, 1));
        Provider sharedProvider = ProviderUtils.wrap(ByteUtils.SHARED_FACTORY);
        Provider clockProvider = ProviderUtils.wrap(StreamUtils.CLOCK_FACTORY);
        Provider bindingProvider = ProviderUtils.wrap(
                new BindingFactory(coreProvider, switchingProvider, clockProvider));
        Provider tripleProvider = ProviderUtils.wrap(
                new TripleFactory(contextProvider, sharedProvider, bindingProvider, 1));
        Provider kindProvider = ProviderUtils.wrap(
                new KindFactory(contextProvider, 2));
        // Empty placeholder for the component provider; graphProvider, sessionFactoryProvider and
        // others receive it now, and its delegate is set further down once componentProvider
        // exists.
        DelegatingProvider componentDelegate = new DelegatingProvider();
        Provider defaultProvider = ProviderUtils.wrap(StreamUtils.DEFAULT_FACTORY);
        Provider graphProvider = ProviderUtils.wrap(
                new GraphFactory(coreProvider, componentDelegate, sharedProvider, defaultProvider));
        // Empty placeholder for the listener provider, handed to SessionFactory before
        // CouponErrorListener is built.
        DelegatingProvider listenerDelegate = new DelegatingProvider();
        Provider sessionFactoryProvider = ProviderUtils.wrap(
                new SessionFactory(coreProvider, componentDelegate, listenerDelegate, sharedProvider, bindingProvider));
        Provider coreSwitchingProvider = ProviderUtils.wrap(
                new SwitchingFactory(coreProvider, 3));
        Provider coreKindProvider = ProviderUtils.wrap(
                new KindFactory(coreProvider, 1));
        Provider transferFactoryProvider = ProviderUtils.wrap(
                new TransferFactory(coreProvider,
                        componentDelegate,
                        graphProvider,
                        defaultProvider,
                        sharedProvider,
                        clockProvider,
                        bindingProvider));
        Provider componentPairProvider = ProviderUtils.wrap(
                new PairFactory(coreProvider, componentDelegate, 2));
        Provider sliceFactoryProvider = ProviderUtils.wrap(
                new SliceFactory(coreProvider, componentDelegate,
                        graphProvider,
                        defaultProvider,
                        sharedProvider));
        Provider trackerProvider = ProviderUtils.wrap(
                new SwitchingFactory(componentDelegate, 1));
        // Kind 1 selects the default branch of SwitchingProvider, which builds a SessionController
        // from these four providers in this order.
        Provider controllerProvider = ProviderUtils.wrap(new SwitchingProvider(graphProvider, coreProvider, trackerProvider, clockProvider, 1));
        Provider managerFactoryProvider = ProviderUtils.wrap(new ManagerFactory(graphProvider, componentDelegate, sessionFactoryProvider, coreSwitchingProvider, coreKindProvider, transferFactoryProvider, componentPairProvider, sliceFactoryProvider, controllerProvider));
        Provider primaryProvider = ProviderUtils.wrap(MapsInitializer.PRIMARY_FACTORY);
        Provider secondaryProvider = ProviderUtils.wrap(MapsInitializer.SECONDARY_FACTORY);
        Provider listenerProvider = ProviderUtils.wrap(
                new CouponErrorListener(contextProvider,
                        graphProvider,
                        managerFactoryProvider,
                        componentDelegate,
                        sharedProvider,
                        primaryProvider,
                        defaultProvider,
                        secondaryProvider,
                        bindingProvider));
        // A delegate that is already set throws IllegalStateException, so each placeholder stays
        // bound to a single provider.
        if (listenerDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        // From here on listenerDelegate refers to listenerProvider; ComponentFactory below
        // receives the same placeholder.
        listenerDelegate.delegate = listenerProvider;
        Provider componentFactoryProvider = ProviderUtils.wrap(
                new ComponentFactory(kindProvider, listenerDelegate, sharedProvider,
                        contextProvider, switchingProvider,
                        defaultProvider,
                        bindingProvider));
        Provider componentProvider = ProviderUtils.wrap(new androidx.fragment.app.d0_2(contextProvider, tripleProvider, componentFactoryProvider));
        if (componentDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        // Binding here closes a cycle: componentProvider needs componentFactoryProvider, which
        // needs listenerDelegate, whose CouponErrorListener needs componentDelegate again.
        componentDelegate.delegate = componentProvider;
        Provider contextKindProvider = ProviderUtils.wrap(
                new KindFactory(contextProvider, 3));
        Provider serviceFactoryProvider = ProviderUtils.wrap(
                new ServiceFactory(coreProvider, componentDelegate,
                        listenerDelegate,
                        contextKindProvider,
                        graphProvider,
                        sharedProvider,
                        primaryProvider,
                        defaultProvider,
                        clockProvider,
                        bindingProvider));
        ProviderUtils.wrap(new PairFactory(serviceFactoryProvider, contextProvider, 3));
        Provider serviceHolderProvider = ProviderUtils.wrap(new ServiceHolder(contextProvider));
        // Kind 0 makes SwitchingProvider cast contextProvider to ContextProvider and build an
        // OtpErrorListener on each get.
        Provider otpErrorListenerProvider = ProviderUtils.wrap(new SwitchingProvider(contextProvider, coreProvider, serviceFactoryProvider, serviceHolderProvider, 0));

        rootProvider = otpErrorListenerProvider;
    }
}
