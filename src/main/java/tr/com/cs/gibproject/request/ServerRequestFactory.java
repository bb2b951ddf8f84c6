/*
 * Implements IRequestFactory by pairing each request interface with a concrete class in this
 * package. Callers obtain a request through the interface type, and the factory chooses the class.
 * Several method names differ from the class they return, such as vergiDairesiListele returning
 * MapRequest. These names come from IRequestFactory and must keep matching it for the overrides to
 * compile.
 */
package tr.com.cs.gibproject.request;

/**
 * Each method builds a new request object per call. The request classes keep results in instance
 * fields and start their lists afresh on each call.
 */
public class ServerRequestFactory implements IRequestFactory{

	@Override
	public IServicesAndConnectionsRequest servicesAndConnectionsRequest() {
		return new ServicesAndConnectionsRequest();
	}

	@Override
	public IFrequentlyAskedQuestionsRequest frequentlyAskedQuestionsRequest() {
		return new FrequentlyAskedQuestionsRequest();
	}

	@Override
	public IMtvCalculationServiceRequest mtvCalculationServiceRequest() {
		return new MtvCalculationServiceRequest();
	}

	@Override
	public ISSSListeleRequest sssListeleRequest() {
		return new SSSListeleRequest();
	}

	@Override
	public ITaxCalendarRequest getTaxCalendarRequest() {
		return new TaxCalendarRequest();
	}

	@Override
	public IHandbooksAndBrochuresRequest handbooksAndBrochuresRequest() {
		return new HandbooksAndBrochuresRequest();
	}

	@Override
	public IBannerListeleRequest bannerListeleRequest() {
		return new BannerListeleRequest();
	}

	@Override
	public IUsefulInformationRequest getUsefulInformationRequest() {
		return new UsefulInformationRequest();
	}

	@Override
	public ISendOpinionRequest sendOpinionRequest() {
		return new SendOpinionRequest();
	}

	@Override
	public IListNewsRequest listNewsRequest() {
		return new ListNewsRequest();
	}

	@Override
	public IDebtQueryRequest getDebtQueryRequest() {
		return new DebtQueryRequest();
	}

	@Override
	public ITaxStatisticsRequest taxStatisticsRequest() {
		return new TaxStatisticsRequest();
	}

	@Override
	public IRegisterNotificationUserRequest registerNotificationUserRequest() {
		return new RegisterNotificationUserRequest();
	}

	/**
	 * The method name ends in Reques and must stay that way to override IRequestFactory.
	 */
	@Override
	public ILatestNewsRequest listLatestNewsReques() {
		return new LatestNewsRequest();
	}

	@Override
	public IBringNewsRequest bringNewsRequest() {
		return new BringNewsRequest();
	}

	/**
	 * A new SearchRequest still writes to the static SearchModel. Two searches therefore share
	 * those lists even though their request objects differ.
	 */
	@Override
	public ISearchRequest searchListeleRequest() {
		return new SearchRequest();
	}

	/**
	 * Returns a MapRequest typed as ILocationRequest.
	 */
	@Override
	public ILocationRequest vergiDairesiListele() {
		return new MapRequest();
	}

	@Override
	public IDeleteLocalStorageRequest deleteLocalStorageRequest() {
		return new DeleteLocalStorageRequest();
	}

	@Override
	public ITaxCalendarOfflineRequest getTaxCalendarOfflineRequest() {
		return new TaxCalendarOfflineRequest();
	}
	
	

}
