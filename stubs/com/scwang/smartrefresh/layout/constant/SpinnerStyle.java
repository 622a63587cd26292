// Stand-in for the outside library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from its
// callers in this project.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer follows the pull. This stand-in moves every style with the content (Translate);
 * the other names exist for callers that report them.
 */
public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
