/*
 * Loads pages of Tenor results, either trending or for a tag, and publishes the first media
 * collection of each result to observers. searchByTag and loadTrending fetch a first page into
 * mediaList, while loadNextPageByTag and loadNextTrendingPage fetch a following page into
 * pagedMediaList. Every response with a body, from any of the four calls, overwrites the one
 * shared nextPosition cursor, so a next-page call should follow the first-page call of the same
 * kind. Failures go to setState from BaseViewModel.
 */
package com.landeza.gifmaker.ui.tenor.trending;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.base.BaseViewModel;
import com.landeza.gifmaker.model.tenor.TenorMediaCollection;
import com.landeza.gifmaker.model.tenor.TenorResponse;
import com.landeza.gifmaker.model.tenor.TenorResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TenorTrendingViewModel extends BaseViewModel {

  /**
   * Holds first pages; each post replaces the whole list rather than adding to it.
   */
  private final MutableLiveData<List<TenorMediaCollection>> mediaList = new MutableLiveData<>();
  /**
   * Holds only the items of the latest following page, so an observer has to append them to what
   * it already shows.
   */
  private final MutableLiveData<List<TenorMediaCollection>> pagedMediaList = new MutableLiveData<>();
  /**
   * Cursor sent by both next-page calls; it starts empty and changes only through setNextPosition.
   */
  private String nextPosition = "";

  public final void searchByTag(String tag) {
    // Asks for 50 results per request, the page size every call in this class uses.
    MvpApp.Companion.getInstance().getRepository().searchByTag(tag, 50, new Callback<TenorResponse>() {
      @Override
      public void onFailure(Call<TenorResponse> call, Throwable t) {
        // A failure is handed on as state 3.
        setState(3, t, null);
      }

      @Override
      public void onResponse(Call<TenorResponse> call, Response<TenorResponse> response) {
        List<TenorMediaCollection> items = new ArrayList<>();
        TenorResponse tenorResponse = response.body();
        if (tenorResponse != null) {
          List<TenorResult> result = tenorResponse.getResult();
          // The cursor is stored before the loop, so it advances even when the result list is
          // empty. A null body leaves the cursor and both lists unchanged.
          setNextPosition(tenorResponse.getNext());
          for (TenorResult tenorResult : result) {
            // Only the first media collection of each result is kept; a result whose collection
            // list is empty makes get(0) throw.
            items.add(tenorResult.getMediaCollection().get(0));
          }
          mediaList.postValue(items);
        }
      }
    });
  }

  public final void loadNextPageByTag(String tag) {
    // The cursor is read when the request starts, so if the last response was a trending one, its
    // cursor is the one sent with this tag.
    MvpApp.Companion.getInstance().getRepository().search(this.nextPosition, tag, 50, new Callback<TenorResponse>() {
      @Override
      public void onFailure(Call<TenorResponse> call, Throwable t) {
        // A failure is handed on as state 3.
        setState(3, t, null);
      }

      @Override
      public void onResponse(Call<TenorResponse> call, Response<TenorResponse> response) {
        List<TenorMediaCollection> items = new ArrayList<>();
        TenorResponse tenorResponse = response.body();
        if (tenorResponse != null) {
          List<TenorResult> result = tenorResponse.getResult();
          setNextPosition(tenorResponse.getNext());
          for (TenorResult tenorResult : result) {
            items.add(tenorResult.getMediaCollection().get(0));
          }
          // Posting to pagedMediaList rather than mediaList leaves the first-page observer
          // untouched by a following page.
          pagedMediaList.postValue(items);
        }
      }
    });
  }

  /**
   * Returned as read-only LiveData, so only this class posts values.
   */
  public final LiveData<List<TenorMediaCollection>> getMediaList() {
    return this.mediaList;
  }

  public final LiveData<List<TenorMediaCollection>> getPagedMediaList() {
    return this.pagedMediaList;
  }

  public final void loadTrending() {
    MvpApp.Companion.getInstance().getRepository().trending(50, new Callback<TenorResponse>() {
      @Override
      public void onFailure(Call<TenorResponse> call, Throwable t) {
        // A failure is handed on as state 3.
        setState(3, t, null);
      }

      @Override
      public void onResponse(Call<TenorResponse> call, Response<TenorResponse> response) {
        List<TenorMediaCollection> items = new ArrayList<>();
        TenorResponse tenorResponse = response.body();
        if (tenorResponse != null) {
          List<TenorResult> result = tenorResponse.getResult();
          setNextPosition(tenorResponse.getNext());
          for (TenorResult tenorResult : result) {
            items.add(tenorResult.getMediaCollection().get(0));
          }
          mediaList.postValue(items);
        }
      }
    });
  }

  public final void loadNextTrendingPage() {
    // Like loadNextPageByTag, this sends whatever cursor the last response with a body stored,
    // whichever kind of request produced it.
    MvpApp.Companion.getInstance().getRepository().trendingFrom(this.nextPosition, 50, new Callback<TenorResponse>() {
      @Override
      public void onFailure(Call<TenorResponse> call, Throwable t) {
        // A failure is handed on as state 3.
        setState(3, t, null);
      }

      @Override
      public void onResponse(Call<TenorResponse> call, Response<TenorResponse> response) {
        List<TenorMediaCollection> items = new ArrayList<>();
        TenorResponse tenorResponse = response.body();
        if (tenorResponse != null) {
          List<TenorResult> result = tenorResponse.getResult();
          setNextPosition(tenorResponse.getNext());
          for (TenorResult tenorResult : result) {
            items.add(tenorResult.getMediaCollection().get(0));
          }
          pagedMediaList.postValue(items);
        }
      }
    });
  }

  /**
   * Each response handler calls this, and so can outside code; whatever value was set last is what
   * the next next-page request sends.
   */
  public final void setNextPosition(String nextPosition) {
    this.nextPosition = nextPosition;
  }
}
