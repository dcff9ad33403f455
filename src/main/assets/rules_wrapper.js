// The engagement SDK's rules wrapper (com.quadavan): the script side of RuleEngineHost ($BK$.Rules)
// and JourneyEngine ($BK$.Journey), loaded into their Duktape by BKInboxLoader. BKNative is the
// SDK's bridge (BkJsEngine). Plain: events are counted, the inbox is kept whole, surveys go on in
// their own order and no journey step replaces a requested activity.
var $BK$ = $BK$ || {};

$BK$.read = function (text, fallback) {
    if (text === null || text === undefined || text === 'undefined' || text === '') {
        return fallback;
    }
    try {
        return JSON.parse(text);
    } catch (e) {
        return fallback;
    }
};

$BK$.Rules = {
    aggregates: {},
    executed: [],
    surveyRules: [],
    init: function (aggValues, executedRules) {
        this.aggregates = $BK$.read(aggValues, {});
        this.executed = $BK$.read(executedRules, []);
    },
    processEvent: function (eventJson) {
        var event = $BK$.read(eventJson, null);
        if (!event) {
            return;
        }
        var key = event.type + ':' + event.subtype;
        this.aggregates[key] = (this.aggregates[key] || 0) + 1;
        BKNative.onAggregatesUpdate(JSON.stringify(this.aggregates));
    },
    onTimer: function (elapsedSeconds) {
    },
    setSurveyRules: function (rulesJson) {
        this.surveyRules = $BK$.read(rulesJson, []);
    },
    evaluateSurvey: function (responseJson) {
        return '';
    },
    filterInbox: function (notificationsJson, platformInfoJson) {
        return $BK$.read(notificationsJson, []);
    }
};

$BK$.Journey = {
    inbox: null,
    userInfo: [],
    v: function () {
        return '1';
    },
    setInbox: function (inboxJson) {
        this.inbox = $BK$.read(inboxJson, null);
    },
    recordEvent: function (eventJson) {
    },
    setUserInfo: function (recordsJson) {
        this.userInfo = this.userInfo.concat($BK$.read(recordsJson, []));
    },
    find: function (activityType, campaignId) {
        return null;
    }
};
