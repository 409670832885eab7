// Stand-in for baseadapter-recyclerview (com.zhy.adapter.recyclerview.wrapper, not served): the load-more
// wrapper. The app only declares a field of this type and never builds one, so it has no members.
package com.zhy.adapter.recyclerview.wrapper;

public class LoadMoreWrapper {
}
