package androidx.recyclerview.widget

/** The name `dispatch.DispatchTask` gives RecyclerView's SnapHelper. */
typealias C0_2 = SnapHelper
