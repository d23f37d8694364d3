package me.ralnonor.gluon.soul.suite.spi;

import java.util.Optional;

/**
 * Declares no methods of its own. It is the common bound for the objects a Registry holds and
 * looks up by class.
 */
public interface Accessor {
    /**
     * Implemented by parties that contribute accessors. The registry passed to either method is
     * only borrowed, so it must still be usable after the call returns.
     */
    interface Registrar {
        /**
         * Registers accessors to the specified registry.
         *
         * @param registry A registry that accepts accessors registration.
         */
        void registerAccessors(Registry registry);

        /**
         * Called when deregisteration command has been raised.
         * <br><br>
         * NOTE: Do not close or dispose the parameter named {@code registry}
         * in this method!
         *
         * @param registry A registry that accepts accessors unregistration.
         */
        void deregisterAccessors(Registry registry);
    }

    /**
     * A duplicate register or a repeated deregister reports false rather than throwing. The find
     * method is keyed by the accessor's interface class and yields an empty Optional when nothing
     * matches.
     */
    interface Registry {
        /**
         * Registers an {@linkplain Accessor} to the registry.
         *
         * @param itemToRegister The accessor to register.
         * @return {@code true} if the given accessor registered successfully,
         *         {@code false} if the time someone else has already registered that accessor.
         */
        boolean register(Accessor itemToRegister);

        /**
         * Registers the specified accessor collection to the current registry, all accessors in
         * the given iterator should be registered by this method invocation.
         *
         * @param itemsToRegister Accessors to register in an {@linkplain Iterable} collection object.
         */
        void registerAll(Iterable<Accessor> itemsToRegister);

        /**
         * Deregisters an {@linkplain Accessor} from the registry.
         *
         * @param itemToDeregister The accessor to deregister.
         * @return {@code true} if the given accessor deregistered successfully,
         *         {@code false} if the time someone else has already deregistered that accessor.
         */
        boolean deregister(Accessor itemToDeregister);

        /**
         * Deregisters all {@linkplain Accessor} from the registry.
         */
        void deregisterAll();

        /**
         * Selects a registered {@linkplain Accessor} from the registry.
         *
         * @param <T> Class of the specified accessor.
         * @param accessorClass The interface Class of the specified accessor.
         * @return An optional accessor of the specified class.
         */
        <T extends Accessor> Optional<T> find(Class<T> accessorClass);
    }
}
