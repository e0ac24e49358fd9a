package com.tencent.mtt.log.useraction.plugin;

/**
 * Receives what a plugin records: results[0] is the plugin id, results[1] the record text, then
 * plugin-specific values. Returns true when the handler took the result.
 */
public interface ITeslyResultHandler {
    public boolean onTeslyResult(Object... results);
}
