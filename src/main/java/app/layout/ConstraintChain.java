/*
 * Walks a chain of ConstraintWidgets along one orientation, starting from the head and following
 * mutually connected end and start anchors. During the walk it gathers counts, sizes, weights, the
 * first and last visible and match-constraint widgets, and rebuilds each widget's per-orientation
 * next-widget links. The walk happens only on the first solve(). The counters accumulate and are
 * never reset, so a second walk would double them. The orientation value indexes every
 * per-orientation widget array, and twice it selects the start and end anchor pair.
 */
package app.layout;

import java.util.ArrayList;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public class ConstraintChain {

  protected ConstraintWidget head;

  /**
   * This sum includes only weights greater than 0. A zero or negative weight is left out.
   */
  protected float totalWeight = 0;

  protected boolean hasPositiveWeight;

  protected boolean hasNegativeWeight;

  protected boolean hasBothWeights;

  /**
   * visibleCount counts widgets whose visibility is not 8. iterations counts every widget visited,
   * gone ones included.
   */
  int visibleCount;

  /**
   * totalSize adds the fixed lengths and both margins of visible widgets, then subtracts the outer
   * margins of the first and last visible ones. Take two fixed widgets of length 100 and 50, each
   * with margins of 8 on both sides: 100+16+50+16−8−8 = 166.
   */
  int totalSize;

  /**
   * This field sums only the start and end margins of visible widgets, so in the two-widget
   * example it comes to 32.
   */
  int totalSizeWithMargins;

  protected ConstraintWidget firstVisibleWidget;

  protected ConstraintWidget lastVisibleWidget;

  protected int matchCount;

  /**
   * Created lazily, so it stays null when no widget passes isMatchConstrained.
   */
  protected ArrayList<ConstraintWidget> matchWidgets;

  protected int iterations;

  protected ConstraintWidget firstMatchWidget;

  protected ConstraintWidget lastMatchWidget;

  protected ConstraintWidget headWidget;

  protected ConstraintWidget tailWidget;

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
  public ConstraintChain(ConstraintWidget head, int orientation, boolean packed) {
    this.head = head;
    this.orientation = orientation;
    this.packed = packed;
  }

  private void computeChain() {
    // An orientation of 0 picks anchors 0 and 1, and an orientation of 1 picks anchors 2 and 3.
    int offset = orientation * 2;
    ConstraintWidget first = head;
    ConstraintWidget previous = first;
    boolean done = false;
    while (!done) {
      iterations++;
      ConstraintWidget next = null;
      // The links are cleared on each visited widget, so links from an earlier layout don't
      // survive. The code below sets them again only between chain members.
      first.mNextChainWidget[orientation] = null;
      first.mListNextMatchConstraintsWidget[orientation] = null;
      // Only widgets whose visibility is not GONE (8) add to the counts, sizes and match lists.
      if (first.getVisibility() != 8) {
        visibleCount++;
        if (first.getDimensionBehaviour(orientation) != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
          totalSize += first.getLength(orientation);
        }
        totalSize += first.mListAnchors[offset].getMargin();
        totalSize += first.mListAnchors[offset + 1].getMargin();
        totalSizeWithMargins += first.mListAnchors[offset].getMargin();
        totalSizeWithMargins += first.mListAnchors[offset + 1].getMargin();
        if (firstVisibleWidget == null) {
          firstVisibleWidget = first;
        }
        lastVisibleWidget = first;
        if (first.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
          // Defaults 0, 3 and 2 count toward matchCount and the match linked list. Only 0 and 3
          // enter matchWidgets and set the weight-sign flags, through isMatchConstrained.
          if (first.mResolvedMatchConstraintDefault[orientation] == 0
              || first.mResolvedMatchConstraintDefault[orientation] == 3
              || first.mResolvedMatchConstraintDefault[orientation] == 2) {
            matchCount++;
            float weight = first.mWeight[orientation];
            // A weight of exactly 0 adds nothing to totalWeight, yet it still sets
            // hasPositiveWeight below.
            if (weight > 0) {
              totalWeight += first.mWeight[orientation];
            }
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
            // mListNextMatchConstraintsWidget links each match widget to the next one in chain order.
            if (lastMatchWidget != null) {
              lastMatchWidget.mListNextMatchConstraintsWidget[orientation] = first;
            }
            lastMatchWidget = first;
          }
          if (orientation == 0) {
            if (first.mMatchConstraintDefaultWidth == 0 && first.mMatchConstraintMinWidth == 0) {
              int min = first.mMatchConstraintMaxWidth;
            }
          } else if (first.mMatchConstraintDefaultHeight == 0 && first.mMatchConstraintMinHeight == 0) {
            int min = first.mMatchConstraintMaxHeight;
          }
        }
      }
      // On the first pass previous and first are both the head, so no self-link is written.
      if (previous != first) {
        previous.mNextChainWidget[orientation] = first;
      }
      // The next widget is the owner of the end anchor's target, if its start anchor points back here
      ConstraintAnchor target = first.mListAnchors[offset + 1].mTarget;
      if (target != null) {
        ConstraintWidget targetOwner = target.mOwner;
        // The link must point both ways. A widget whose end targets a widget that doesn't point
        // back ends the chain at that point.
        if (targetOwner.mListAnchors[offset].mTarget != null
            && targetOwner.mListAnchors[offset].mTarget.mOwner == first) {
          next = targetOwner;
        }
      }

      // When the walk stops, first is left on the last widget in the chain, and the code after the
      // loop relies on that.
      if (next == null) {
        next = first;
        done = true;
      }
      previous = first;
      first = next;
    }

    if (firstVisibleWidget != null) {
      totalSize -= firstVisibleWidget.mListAnchors[offset].getMargin();
    }
    if (lastVisibleWidget != null) {
      totalSize -= lastVisibleWidget.mListAnchors[offset + 1].getMargin();
    }

    // headWidget receives the last widget visited. tailWidget is that same last widget only for a
    // packed horizontal chain; otherwise it is the original head.
    this.headWidget = first;
    if (orientation == 0 && packed) {
      this.tailWidget = first;
    } else {
      this.tailWidget = this.head;
    }

    this.hasBothWeights = this.hasPositiveWeight && this.hasNegativeWeight;
  }

  /**
   * True for a visible widget with MATCH_CONSTRAINT behaviour in this orientation and a resolved
   * default of 0 or 3.
   */
  private static boolean isMatchConstrained(ConstraintWidget widget, int orientation) {
    return widget.getVisibility() != 8
        && widget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
        && (widget.mResolvedMatchConstraintDefault[orientation] == 0
        || widget.mResolvedMatchConstraintDefault[orientation] == 3);
  }

  /**
   * Determine the size of the chain
   */
  public void solve() {
    // The solved flag keeps computeChain to one run, because its accumulating fields would
    // otherwise be counted twice.
    if (!solved) {
      computeChain();
    }
    solved = true;
  }
}
