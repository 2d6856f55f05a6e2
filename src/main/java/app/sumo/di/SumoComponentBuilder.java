package app.sumo.di;

import android.content.Context;

import java.util.Objects;

import app.codec.EntryMeta;
import app.codec.FullConverter;
import app.component.ComponentBuilder;
import app.config.ApiConfig;
import app.info.AppInfo;
import app.request.RequestComponents;
import app.util.EmptyArray;

/**
 * Collects the context, session config and app info that are set through the three
 * transform/convert/setContext calls; each call returns this builder so calls can be chained.
 */
public final class SumoComponentBuilder implements ComponentBuilder, FullConverter {

    public Context context;

    public EntryMeta sessionConfig;

    public AppInfo appInfo;

    public RequestComponents requestComponents;

    public ApiConfig config;

    /**
     * The marker argument is ignored; it only selects this constructor.
     */
    public SumoComponentBuilder(EmptyArray marker) {}

    /**
     * Unlike the other two setters, this one does not reject null app info.
     */
    @Override
    public Object transform(AppInfo appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    @Override
    public Object convert(EntryMeta sessionConfig) {
        // A null session config throws NullPointerException before the field is overwritten, so an
        // earlier value stays in place.
        Objects.requireNonNull(sessionConfig);
        this.sessionConfig = sessionConfig;
        return this;

    }

    @Override
    public Object setContext(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
        return this;

    }

}
