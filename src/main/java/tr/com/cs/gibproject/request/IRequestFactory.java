/*
 * Gathers one accessor per request interface of this package, so callers obtain each endpoint
 * wrapper through a single factory type. The accessor names vary: some carry a get prefix and
 * others reuse the request method's name.
 */
package tr.com.cs.gibproject.request;

public interface IRequestFactory {

	 ITaxCalendarOfflineRequest getTaxCalendarOfflineRequest();
	 IUsefulInformationRequest getUsefulInformationRequest();
	 ITaxCalendarRequest getTaxCalendarRequest();
	 /**
	  * Returns the ILocationRequest, whose own method of the same name takes the DatabaseMap.
	  */
	 ILocationRequest vergiDairesiListele();
	 IDebtQueryRequest getDebtQueryRequest();
	 ISendOpinionRequest sendOpinionRequest();
	 IFrequentlyAskedQuestionsRequest frequentlyAskedQuestionsRequest();
	 IServicesAndConnectionsRequest servicesAndConnectionsRequest();
	 IHandbooksAndBrochuresRequest handbooksAndBrochuresRequest();
	 IRegisterNotificationUserRequest registerNotificationUserRequest();
	 ILatestNewsRequest listLatestNewsReques();
	 IListNewsRequest listNewsRequest();
	 IBringNewsRequest bringNewsRequest();
	 ISearchRequest searchListeleRequest();
	 ITaxStatisticsRequest taxStatisticsRequest();
	 IBannerListeleRequest bannerListeleRequest();
	 IMtvCalculationServiceRequest mtvCalculationServiceRequest();
	 ISSSListeleRequest sssListeleRequest();
	 IDeleteLocalStorageRequest deleteLocalStorageRequest();
}
