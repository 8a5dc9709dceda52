package app.sort

import android.view.View
import app.common.SortableEntry
import app.data.HistoryTextData
import app.data.SongData
import app.db.entity.FavoriteEntity
import app.db.entity.HistorySongEntity
import app.items.DurationItem
import app.items.SizedItem
import java.io.File
import java.util.Locale

/**
 * Comparator over Any whose behaviour is picked by kind; each branch casts both arguments, so
 * passing the wrong element type throws ClassCastException at sort time.
 */
class SortComparator(val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (kind) {
            // Type 0: sort by view top position
            0 -> {
                val v1 = o1 as View
                val v2 = o2 as View
                // Plain Int subtraction of top offsets; e.g. top 120 and top 40 give 80, so the
                // lower view sorts later.
                v1.top - v2.top
            }

            // Type 1: ascending by entry order
            1 -> {
                val e1 = o1 as SortableEntry
                val e2 = o2 as SortableEntry
                // Subtraction can overflow when the orders differ by more than Int.MAX_VALUE,
                // flipping the sign; compareValues would not.
                e1.order - e2.order
            }

            // Type 2: by view z-order, highest z first
            2 -> {
                val v1 = o1 as View
                val v2 = o2 as View
                val z1 = v1.z
                val z2 = v2.z
                // Explicit comparison instead of subtraction because z is a Float; a fractional
                // difference such as 0.4 would truncate to 0 if cast to Int.
                if (z1 > z2) -1 else if (z1 < z2) 1 else 0
            }

            // Type 3: History sort - descending order (newer first)
            3 -> {
                val i1 = o1 as HistoryTextData
                val i2 = o2 as HistoryTextData
                // Arguments are swapped so the larger timestamp comes first.
                compareValues(i2.timestamp, i1.timestamp)
            }

            // Type 5: sort ascending by Map.Entry<Int, Int> key
            5 -> {
                // Unchecked cast; only the key is read, so the value type is never checked at
                // runtime.
                val e1 = o1 as Map.Entry<Int, Int>
                val e2 = o2 as Map.Entry<Int, Int>
                compareValues(e1.key, e2.key)
            }

            // Type 6: sort ascending by Map.Entry<Int, Int> key
            6 -> {
                val e1 = o1 as Map.Entry<Int, Int>
                val e2 = o2 as Map.Entry<Int, Int>
                compareValues(e1.key, e2.key)
            }

            // Type 7: ascending by size
            7 -> {
                val h1 = o1 as SizedItem
                val h2 = o2 as SizedItem
                compareValues(h1.size, h2.size)
            }

            // Type 8: ascending by duration
            8 -> {
                val h1 = o1 as DurationItem
                val h2 = o2 as DurationItem
                compareValues(h1.duration, h2.duration)
            }

            // Type 9: by last modification time, newest first
            9 -> {
                val file1 = o1 as File
                val file2 = o2 as File
                // Long difference, then mapped to -1, 0 or 1 so no Long-to-Int truncation occurs;
                // e.g. file2 at 5000 and file1 at 2000 give 3000, returning 1 so file1 sorts after
                // file2.
                val delta = file2.lastModified() - file1.lastModified()
                when {
                    delta < 0L -> -1
                    delta > 0L -> 1
                    else -> 0
                }
            }

            // Type 10: FavoriteEntity sort - ascending by timeAdded
            10 -> {
                val i1 = o1 as FavoriteEntity
                val i2 = o2 as FavoriteEntity
                compareValues(i1.timeAdded, i2.timeAdded)
            }

            // Type 11: HistorySongEntity sort - descending by timeStamp
            11 -> {
                val i1 = o1 as HistorySongEntity
                val i2 = o2 as HistorySongEntity
                // Reversed arguments make the newest timeStamp sort first.
                compareValues(i2.timeStamp, i1.timeStamp)
            }

            // Type 12: HistorySongEntity sort - descending by playedTime
            12 -> {
                val i1 = o1 as HistorySongEntity
                val i2 = o2 as HistorySongEntity
                compareValues(i2.playedTime, i1.playedTime)
            }

            // Type 13: natural order of Comparable values
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val c1 = o1 as Comparable<Any?>
                c1.compareTo(o2)
            }

            // === SongData sort comparators ===

            // Type 14: SongData sort by title uppercase (A-Z)
            14 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                // Uppercasing with Locale.ROOT makes the order case-insensitive and independent of
                // the device locale; "apple" and "Apple" compare equal.
                m1.title.uppercase(Locale.ROOT)
                    .compareTo(m2.title.uppercase(Locale.ROOT))
            }

            // Type 15: SongData sort by duration ascending
            15 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                compareValues(m1.duration, m2.duration)
            }

            // Type 16: SongData sort by size ascending
            16 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                compareValues(m1.size, m2.size)
            }

            // Type 17: SongData sort by dateModified ascending
            17 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                compareValues(m1.dateModified, m2.dateModified)
            }

            // Type 18: SongData sort by title ascending (A-Z)
            18 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                m1.title.uppercase(Locale.ROOT)
                    .compareTo(m2.title.uppercase(Locale.ROOT))
            }

            // Type 19: SongData sort by title descending (Z-A)
            19 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                // Operands reversed relative to kind 18, giving Z-A order.
                m2.title.uppercase(Locale.ROOT)
                    .compareTo(m1.title.uppercase(Locale.ROOT))
            }

            // Type 20: SongData sort by duration descending
            20 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                compareValues(m2.duration, m1.duration)
            }

            // Type 21: SongData sort by size descending
            21 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                compareValues(m2.size, m1.size)
            }

            // Type 22: SongData sort by dateModified descending
            22 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                compareValues(m2.dateModified, m1.dateModified)
            }

            // Type 23: SongData sort by title descending (Z-A)
            23 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                m2.title.uppercase(Locale.ROOT)
                    .compareTo(m1.title.uppercase(Locale.ROOT))
            }

            // Type 24: SongData sort by title ascending (A-Z)
            24 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                m1.title.uppercase(Locale.ROOT)
                    .compareTo(m2.title.uppercase(Locale.ROOT))
            }

            // Type 25: SongData sort by duration ascending
            25 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                compareValues(m1.duration, m2.duration)
            }

            // Type 26: SongData sort by size ascending
            26 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                compareValues(m1.size, m2.size)
            }

            // Type 27: SongData sort by dateModified ascending
            27 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                compareValues(m1.dateModified, m2.dateModified)
            }

            // Type 28: SongData sort by title ascending (A-Z)
            28 -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                m1.title.uppercase(Locale.ROOT)
                    .compareTo(m2.title.uppercase(Locale.ROOT))
            }

            // Any other type: SongData sort by title descending (Z-A)
            else -> {
                val m1 = o1 as SongData
                val m2 = o2 as SongData
                m2.title.uppercase(Locale.ROOT)
                    .compareTo(m1.title.uppercase(Locale.ROOT))
            }
        }
    }
}
