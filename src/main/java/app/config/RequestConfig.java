/*
 * Holds request settings: charset, base URL, interceptors, options, a converter registry and
 * encoder and decoder arrays. The constructor starts every array empty and takes the default
 * Options and ConverterRegistry, so the arrays are non-null until a setter replaces them.
 * setConverters copies each map entry into whatever registry is current at that moment before
 * keeping the map, so a later setRegistry call drops those registrations from the active registry.
 * The order of setter calls therefore matters: set the registry first, then the converters.
 */
package app.config;

import java.nio.charset.Charset;
import java.util.Map;

import parser.Interceptor2;
import parser.Options;

import converter.Decoder;
import converter.ConverterRegistry;
import converter.Encoder;

import util.Defaults;

public  class RequestConfig {

    private Charset charset = Defaults.CHARSET;
    /**
     * The map last passed to setConverters, kept only for the getter; it stays null until then,
     * and its entries already live in the registry.
     */
    private Map<Class<?>, Encoder> converters;
    private String baseUrl;

    private Interceptor2[] interceptors;
    private Options options;
    private ConverterRegistry registry;
    private Decoder[] decoders;
    private Encoder[] encoders;

    public RequestConfig() {
        interceptors = new Interceptor2[0];
        options = Options.getDefault();
        registry = ConverterRegistry.getDefault();
        decoders = new Decoder[0];
        encoders = new Encoder[0];
    }

    public Charset getCharset() {
        return charset;
    }

    public Map<Class<?>, Encoder> getConverters() {
        return converters;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Interceptor2[] getInterceptors() {
        return interceptors;
    }

    public Options getOptions() {
        return options;
    }

    public ConverterRegistry getRegistry() {
        return registry;
    }

    public Encoder[] getEncoders() {
        return encoders;
    }

    public Decoder[] getDecoders() {
        return decoders;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    /**
     * A null map returns early and leaves both the stored map and the registry untouched.
     */
    public void setConverters(Map<Class<?>, Encoder> converters) {
        if (converters==null){
            return;
        }
        for (Map.Entry<Class<?>, Encoder> entry : converters.entrySet()) {
            registry.put(entry.getKey(), entry.getValue());
        }
        this.converters = converters;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Calling with no arguments stores an empty array, matching the constructor's default.
     */
    public void setInterceptors(Interceptor2... interceptors) {
        this.interceptors = interceptors;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setRegistry(ConverterRegistry registry) {
        this.registry = registry;
    }

    public void setEncoders(Encoder... encoders) {
        this.encoders = encoders;
    }

    public void setDecoders(Decoder... decoders) {
        this.decoders = decoders;
    }
}
