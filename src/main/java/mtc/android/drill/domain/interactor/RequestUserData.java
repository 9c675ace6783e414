/*
 * Looks a user up by code, stores a successful result in UserCache, and turns an HTTP 404 into
 * MembershipRecordNumberNotFound. Every other error passes through unchanged.
 */
package mtc.android.drill.domain.interactor;

import javax.inject.Inject;

import mtc.android.drill.data.cache.UserCache;
import mtc.android.drill.data.exception.MembershipRecordNumberNotFound;
import mtc.android.drill.domain.User;
import mtc.android.drill.net.DrillApi;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RequestUserData extends UseCase {
    private final DrillApi api;
    private final UserCache userCache;
    private String code;

    @Inject
    public RequestUserData(DrillApi api, UserCache userCache) {
        this.api = api;
        this.userCache = userCache;
    }

    /**
     * Must be set before execute; it becomes the {code} path segment of the request.
     */
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // doOnNext sits before onErrorResumeNext, so a user is stored only on a successful
        // response, and errors thrown by the store also reach the mapping below.
        return api.user(code)
                .doOnNext(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        userCache.put(user);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<User>>() {
                    @Override
                    public Observable<User> call(Throwable e) {
                        // Only status 404 is mapped. A 500 or a network IOException, for example,
                        // reaches the subscriber as is.
                        if (e instanceof HttpException && ((HttpException) e).code() == 404) {
                            return Observable.error(new MembershipRecordNumberNotFound());
                        }
                        return Observable.error(e);
                    }
                });
    }
}
