package app.layout;

import java.util.ArrayList;

import app.layout.d_2;
import app.layout.e_2;

public class ConstraintChain {

  protected e_2 head;

  protected float totalWeight = 0;

  protected boolean hasPositiveWeight;

  protected boolean hasNegativeWeight;

  protected boolean hasBothWeights;

  int visibleCount;

  int totalSize;

  int totalSizeWithMargins;

  protected e_2 firstVisibleWidget;

  protected e_2 lastVisibleWidget;

  protected int matchCount;

  protected ArrayList<e_2> matchWidgets;

  protected int iterations;

  protected e_2 firstMatchWidget;

  protected e_2 lastMatchWidget;

  protected e_2 headWidget;

  protected e_2 tailWidget;

  private boolean solved;

  private boolean packed = false;

  private int orientation;

  /**
   * Constructor for a chain
   *
   * @param head The first element of the chain
   * @param orientation The orientation of the chain
   * @param packed true if it is a packed chain
   */
  public ConstraintChain(e_2 head, int orientation, boolean packed) {
    this.head = head;
    this.orientation = orientation;
    this.packed = packed;
  }

  /**
   * Walks the chain once from head, following each widget's end anchor to the next widget, and
   * accumulates counts and sizes along the way.
   */
  private void computeChain() {
    // Anchors for an orientation sit at offset and offset + 1: slots 0 and 1 for orientation 0,
    // and slots 2 and 3 for orientation 1.
    int offset = orientation * 2;
    e_2 first = head;
    e_2 previous = first;
    boolean done = false;
    while (!done) {
      iterations++;
      e_2 next = null;
      // Both links are cleared first, so a link left from an earlier pass cannot survive on this
      // widget.
      first.E0[orientation] = null;
      first.D0[orientation] = null;
      // Only widgets whose T() is not 8 add to the counts, sizes and match lists.
      if (first.T() != 8) {
        visibleCount++;
        if (first.v(orientation) != e_2.b_2.MATCH_CONSTRAINT) {
          totalSize += first.F(orientation);
        }
        // Margins of every counted widget are added here, and the outer two are removed after the
        // loop. For example, sizes 10 and 20 with margin 5 on each side give 50, then 40.
        totalSize += first.P[offset].f();
        totalSize += first.P[offset + 1].f();
        totalSizeWithMargins += first.P[offset].f();
        totalSizeWithMargins += first.P[offset + 1].f();
        if (firstVisibleWidget == null) {
          firstVisibleWidget = first;
        }
        lastVisibleWidget = first;
        if (first.S[orientation] == e_2.b_2.MATCH_CONSTRAINT) {
          if (first.p_3[orientation] == 0
              || first.p_3[orientation] == 3
              || first.p_3[orientation] == 2) {
            matchCount++;
            float weight = first.C0[orientation];
            // Only positive weights go into totalWeight, yet a weight of 0 still sets
            // hasPositiveWeight below.
            if (weight > 0) {
              totalWeight += first.C0[orientation];
            }
            // Mode 2 widgets count in matchCount but stay out of matchWidgets and the weight
            // flags.
            if (isMatchConstrained(first, orientation)) {
              if (weight < 0) {
                hasNegativeWeight = true;
              } else {
                hasPositiveWeight = true;
              }
              if (matchWidgets == null) {
                matchWidgets = new ArrayList<>();
              }
              matchWidgets.add(first);
            }
            if (firstMatchWidget == null) {
              firstMatchWidget = first;
            }
            // D0 links each match widget to the next one in chain order.
            if (lastMatchWidget != null) {
              lastMatchWidget.D0[orientation] = first;
            }
            lastMatchWidget = first;
          }
          if (orientation == 0) {
            if (first.n == 0 && first.q_4 == 0) {
              int min = first.r;
            }
          } else if (first.o_4 == 0 && first.t == 0) {
            int min = first.u;
          }
        }
      }
      if (previous != first) {
        previous.E0[orientation] = first;
      }
      // The next widget is the owner of the end anchor's target, if its start anchor points back here
      d_2 target = first.P[offset + 1].f;
      if (target != null) {
        e_2 targetOwner = target.d;
        if (targetOwner.P[offset].f != null
            && targetOwner.P[offset].f.d == first) {
          next = targetOwner;
        }
      }

      // With no next widget the loop ends, leaving first on the last widget reached.
      if (next == null) {
        next = first;
        done = true;
      }
      previous = first;
      first = next;
    }

    if (firstVisibleWidget != null) {
      totalSize -= firstVisibleWidget.P[offset].f();
    }
    if (lastVisibleWidget != null) {
      totalSize -= lastVisibleWidget.P[offset + 1].f();
    }

    this.headWidget = first;
    // tailWidget is that last widget only for a packed chain in orientation 0. Otherwise it is
    // head.
    if (orientation == 0 && packed) {
      this.tailWidget = first;
    } else {
      this.tailWidget = this.head;
    }

    this.hasBothWeights = this.hasPositiveWeight && this.hasNegativeWeight;
  }

  private static boolean isMatchConstrained(e_2 widget, int orientation) {
    return widget.T() != 8
        && widget.S[orientation] == e_2.b_2.MATCH_CONSTRAINT
        && (widget.p_3[orientation] == 0
        || widget.p_3[orientation] == 3);
  }

  /**
   * Determine the size of the chain
   */
  public void solve() {
    // The counters only ever grow, so computing twice would double them. Every call after the
    // first does nothing.
    if (!solved) {
      computeChain();
    }
    solved = true;
  }
}
