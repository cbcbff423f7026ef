package org.litepal;

import java.util.List;

/** Replacement for LitePal's query builder (see LitePal): the rows of a model class that meet the conditions. */
public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.find(modelClass, conditions.length > 0 ? conditions[0] : null, LitePal.args(conditions));
    }
}
