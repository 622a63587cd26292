// Stand-in for the outside base library com.tzj (IResult), written from its callers in this project.
package com.tzj.baselib.chain.activity.start;

/**
 * Receives the result of a screen started with start(Intent, IResult).
 */
public interface IResult {

    void onActivityResult(ActivityResult result);
}
