/*
 * Exposes an OptionConfig through the ConfigReader interface and builds such readers from other
 * configs. Most reads hand this reader to ConfigHelpers, which produces the answer; only getConfig
 * and visitOptions go straight to the wrapped config.
 */
package app.camera;

import core.ConfigBuilder;

import impl.ConfigReader;
import impl.MutableOptionBundle;
import impl.OptionBundle;
import impl.OptionConfig;
import impl.WritableConfig;

import java.util.Set;

import support.ConfigHelpers;

public class ConfigDelegate implements ConfigReader {
    /**
     * The wrapped config. getConfig returns it as is, and visitOptions forwards to it.
     */
    public final OptionConfig config;

    public ConfigDelegate(OptionConfig config) {
        this.config = config;
    }

    @Override
    public final Object retrieveOptionOrDefault(OptionConfig.Option option, Object defaultValue) {
        return ConfigHelpers.retrieveOptionOrDefault(this, option, defaultValue);
    }

    @Override
    public final OptionConfig.Priority getOptionPriority(OptionConfig.Option option) {
        return ConfigHelpers.getOptionPriority(this, option);
    }

    @Override
    public final boolean containsOption(OptionConfig.Option option) {
        return ConfigHelpers.containsOption(this, option);
    }

    @Override
    public final Object retrieveOptionWithPriority(OptionConfig.Option option, OptionConfig.Priority priority) {
        return ConfigHelpers.retrieveOptionWithPriority(this, option, priority);
    }

    @Override
    public final Object retrieveOption(OptionConfig.Option option) {
        return ConfigHelpers.retrieveOption(this, option);
    }

    @Override
    public final OptionConfig getConfig() {
        return config;
    }

    @Override
    public final void visitOptions(CallbackAdapter callback) {
        getConfig().visitOptions(callback);
    }

    @Override
    public final Set listOptions() {
        return ConfigHelpers.listOptions(this);
    }

    @Override
    public final Set getPriorities(OptionConfig.Option option) {
        return ConfigHelpers.getPriorities(this, option);
    }

    public static final class Builder implements ConfigBuilder<ConfigDelegate> {
        /**
         * Collects the options that build later hands to OptionBundle.copyOf.
         */
        public final MutableOptionBundle optionsBuilder = MutableOptionBundle.create();

        /**
         * Starts with an empty builder and has config visit its options with a kind 0
         * CallbackAdapter holding the builder and config. The builder is returned once the visit
         * call returns.
         */
        public static Builder from(OptionConfig config) {
            Builder builder = new Builder();
            config.visitOptions(
                    new CallbackAdapter(0, builder, config));
            return builder;
        }

        /**
         * Each call wraps a fresh result of OptionBundle.copyOf(optionsBuilder), so builds made at
         * different times can differ.
         */
        public final ConfigDelegate build() {
            return new ConfigDelegate(OptionBundle.copyOf(optionsBuilder));
        }

        @Override
        public final WritableConfig getMutableConfig() {
            throw null;
        }
    }
}
